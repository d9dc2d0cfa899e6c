/* Stand-in for BoomMenu's TextOutsideCircleButton (com.nightonke:boommenu, not served): text below the circle. */
package com.nightonke.boommenu.BoomButtons;

public class TextOutsideCircleButton {

    public static class Builder extends BoomButtonBuilder {
        public Builder() {
            super(false);
        }
    }
}
