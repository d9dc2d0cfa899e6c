/* Stand-in for BoomMenu's PiecePlaceEnum (com.nightonke:boommenu, not served): how many buttons the menu holds. */
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_7_3(7),
    DOT_4_1(4);

    private final int pieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        this.pieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return pieceNumber;
    }
}
