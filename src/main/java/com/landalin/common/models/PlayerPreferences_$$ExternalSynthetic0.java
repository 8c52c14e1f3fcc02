/*
 * Declares an empty public class with no fields or methods.
 */
package com.landalin.common.models;

public class PlayerPreferences_$$ExternalSynthetic0 {
}
