/*
 * Closure passed to the EjsLog around advice. When the advice proceeds, it unpacks the activity,
 * view, boxed which and join point, then runs the saving body.
 */
package com.quaralia.epointhandwrite;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EpointSignPadActivity$AjcClosure1 extends AroundClosure
{
    public EpointSignPadActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(final Object[] args) {
        final Object[] state = this.state;
        // The state order must match the array built in EpointSignPadActivity.onNbRight.
        EpointSignPadActivity.onNbRight_aroundBody0((EpointSignPadActivity)state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
