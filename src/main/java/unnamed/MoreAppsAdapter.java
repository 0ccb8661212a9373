/*
 * RecyclerView adapter that shows each MoreAppsDialog.MoreApp as a plain TextView of its name. A
 * tap hands the app's package name to MoreAppsDialog.openStorePage. The caller must set the public
 * moreAppsDialog field before any row is tapped.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per app of the more-apps dialog, showing its name; a tap opens the app's store page.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    /**
     * Set by the caller after construction; it is read only when a row is clicked, not when the
     * row is bound.
     */
    public MoreAppsDialog moreAppsDialog;
    private final Activity activity;
    private final ArrayList<MoreAppsDialog.MoreApp> moreApps;

    public MoreAppsAdapter(Activity activity, ArrayList moreApps, int template) {
        this.activity = activity;
        this.moreApps = moreApps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(activity));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that each row's listener captures its own app; rebinding a recycled holder
        // replaces the listener.
        final MoreAppsDialog.MoreApp app = moreApps.get(position);
        ((TextView) holder.itemView).setText(app.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreAppsDialog.openStorePage(app.packageName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return moreApps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
