package unnamed;

import com.dorvetor.screenlock.R;

/**
 * The views of the more-apps dialog.
 */
public class DialogIds {
    public static final int ll_main = R.id.ll_main;
    public static final int llTop = R.id.llTop;
    public static final int llBottom = R.id.llBottom;
    public static final int ivStar = R.id.ivStar;
    public static final int btnNo = R.id.btnNo;
    public static final int btnYes = R.id.btnYes;
    public static final int rv_more_app = R.id.rv_more_app;
}
