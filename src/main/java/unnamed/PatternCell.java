/*
 * Value type for one grid cell. equals and hashCode use only row and column, so lists of cells
 * compare in order as the unlock check needs.
 */
package unnamed;

/**
 * One cell of the lock screen's 3x3 grid.
 */
public class PatternCell {
    public int row, column;

    public PatternCell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PatternCell && ((PatternCell) other).row == row
                && ((PatternCell) other).column == column;
    }

    @Override
    public int hashCode() {
        return row * 3 + column;
    }
}
