/*
 * FrameLayout subclass whose three constructors chain to the three-argument one, which calls
 * initView once; initView and reset both have empty bodies.
 */
package app.pelvodex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PelvoDexContainer extends FrameLayout {

	public PelvoDexContainer(Context context) {
		this(context, null);
	}

	public PelvoDexContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PelvoDexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public final void initView(Context context) {
		
	}

	public void reset() {
		
	}
}
