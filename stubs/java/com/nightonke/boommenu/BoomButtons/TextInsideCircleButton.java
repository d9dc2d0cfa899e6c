/* Stand-in for BoomMenu's TextInsideCircleButton (com.nightonke:boommenu, not served): text inside the circle. */
package com.nightonke.boommenu.BoomButtons;

public class TextInsideCircleButton {

    public static class Builder extends BoomButtonBuilder {
        public Builder() {
            super(true);
        }
    }
}
