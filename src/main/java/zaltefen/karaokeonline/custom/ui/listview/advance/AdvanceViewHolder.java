/*
 * RecyclerView row holder that binds this holder's view fields from the row view through
 * ButterKnife as soon as it is constructed.
 */
package zaltefen.karaokeonline.custom.ui.listview.advance;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class AdvanceViewHolder extends RecyclerView.ViewHolder{

	public AdvanceViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

}
