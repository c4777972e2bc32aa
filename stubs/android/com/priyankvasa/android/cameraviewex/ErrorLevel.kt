/*
 * Stand-in for the CameraViewEx error severity (com.priyankvasa.android.cameraviewex.ErrorLevel),
 * which no registry serves.
 */
package com.priyankvasa.android.cameraviewex

enum class ErrorLevel {
    Error
}
