/* Stand-in for BoomMenu's ButtonPlaceEnum (com.nightonke:boommenu, not served). */
package com.nightonke.boommenu.BoomButtons;

public enum ButtonPlaceEnum {
    SC_7_3,
    SC_4_1
}
