// Stand-in for the ad SDK (outside code that no registry serves): no video is played.
package com.bytedance.msdk.api;

public class TTAdConstant {
    public enum GroMoreRitScenes {
        CUSTOMIZE_SCENES
    }
}
