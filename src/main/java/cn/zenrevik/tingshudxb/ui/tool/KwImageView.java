/*
 * An ImageView that takes its image by drawable name. The name is looked up at run time in the
 * given context's package resources instead of by a compiled id.
 */
package cn.zenrevik.tingshudxb.ui.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class KwImageView extends ImageView {

	public KwImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStatusImage(String drawableName, Context context) {
		setImageResource(context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
	}
}
