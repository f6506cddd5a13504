// Stand-in for the gallery SDK's camera screen with the health-certificate frame (outside code, not available here): the same plain
// grey picture as CardMaskCameraPreviewActivity.
package com.didichuxing.gallery;

public class HealthCameraPreviewActivity extends CardMaskCameraPreviewActivity {
}
