// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: UnitySendMessage only
// logs what Unity would be sent, under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String message) {
        Log.i("Unity", obj + "." + method + "(" + message + ")");
    }
}
