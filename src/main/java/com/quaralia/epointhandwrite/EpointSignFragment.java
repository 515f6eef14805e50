/*
 * One page of the pad: a sign pad view and, over it, a whiteboard view that starts hidden.
 */
package com.quaralia.epointhandwrite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaralia.epointhandwrite.adapter.SignListener;
import com.quaralia.epointhandwrite.view.SignPadView;
import com.quaralia.epointhandwrite.view.WhiteBoardView;

public class EpointSignFragment extends Fragment {
    /**
     * Must be set through setSignListener before onCreateView, since both views take it when they
     * are built; setting it later does not reach them.
     */
    private SignListener listener;
    private SignPadView signPadView;
    private WhiteBoardView whiteBoard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        signPadView = new SignPadView(getContext(), listener);
        whiteBoard = new WhiteBoardView(getContext(), listener);
        // GONE keeps the whiteboard from drawing or taking touches until it is shown.
        whiteBoard.setVisibility(View.GONE);
        root.addView(signPadView);
        // Added last, so it lies over the pad once visible.
        root.addView(whiteBoard);
        return root;
    }

    public void setSignListener(SignListener listener) {
        this.listener = listener;
    }

    /**
     * Null until onCreateView has run, and getWhiteBoard likewise.
     */
    public SignPadView getSignPadView() {
        return signPadView;
    }

    public WhiteBoardView getWhiteBoard() {
        return whiteBoard;
    }
}
