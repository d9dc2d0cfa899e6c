/* Stand-in for BoomMenu's ButtonEnum (com.nightonke:boommenu, not served). */
package com.nightonke.boommenu;

public enum ButtonEnum {
    /**
     * BoomMenu also has SimpleCircle and Ham kinds, which this stub lacks.
     */
    TextInsideCircle,
    TextOutsideCircle
}
