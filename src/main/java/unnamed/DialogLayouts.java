package unnamed;

import com.dorvetor.screenlock.R;

/**
 * The layouts of the more-apps dialog's templates.
 */
public class DialogLayouts {
    public static final int dialog_layout_template_1 = R.layout.dialog_layout_template_1;
    public static final int dialog_layout_template_2 = R.layout.dialog_layout_template_2;
    public static final int dialog_layout_template_3 = R.layout.dialog_layout_template_3;
    public static final int dialog_layout_template_4 = R.layout.dialog_layout_template_4;
}
