/*
 * Fixed strings for the dataset folder path, API version and engine name.
 */
package com.landalin.recognition.utils

object RecognitionConstants {
    const val DATASET_FOLDER = "/dataset"
    const val RECOGNITION_API_VERSION = "1.0"
    const val ENGINE_NAME = "vuforia"
}
