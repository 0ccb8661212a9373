package unnamed;

import java.util.List;

/**
 * The saved unlock pattern: the cells in the order they are tapped.
 */
public class SavedPatternHolder {
    public List<PatternCell> patterns;

    public SavedPatternHolder(List<PatternCell> patterns) {
        this.patterns = patterns;
    }
}
