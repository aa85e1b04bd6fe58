package zaltefen.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

public class MarketUtils {
    /**
     * Get resource Id by name Type
     *
     * @param context
     * @param name
     * @param type
     * @return resource id
     */
    public static int getResourceId(Context context, String name, String type) {
        // Returns 0 when the app's package has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * open any package have in market
     *
     * @param context     to gets
     * @param packageName store package name
     */
    public static void openMarket(Context context, String packageName) {
        // If no installed app handles the market scheme, startActivity throws
        // ActivityNotFoundException. NEW_TASK lets a non-activity context start it.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * get tint ColorStateList from color resource id
     *
     * @param context          to gets
     * @param colorResourceId resource color id
     * @return ColorStateList from color resource
     */
    public static ColorStateList getTintList(Context context, int colorResourceId) {
        // The id must name a color or color state list resource.
        return ContextCompat.getColorStateList(context, colorResourceId);
    }
}
