/*
 * Shows a vertically scrolling list of ApplicationBarMenuItem rows as one RelativeLayout, which
 * callers attach with load and detach with unload. Rows go into a LinearLayout inside a
 * ScrollView. Opening and closing only set the root's layout height: show computes it from the row
 * count and hide sets it to zero. Colour and enable calls reach only the rows present at call
 * time, so rows added later keep their own colours. The root must have layout params, from
 * setLayoutParams or from being added to a parent, before show or hide runs.
 */
package com.bratenix.eflatoolkit.appBar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bratenix.eflatoolkit.common.Viewable;
import com.bratenix.eflatoolkit.helpers.ColorHelper;
import com.bratenix.eflatoolkit.helpers.PixelHelper;

class ApplicationBarMenuPanel implements Viewable, IApplicationBarPanel
{
	private final RelativeLayout mMainContent;
	private final LinearLayout mItemsPanel;
	private boolean mIsOpened = false;
	private final ScrollView mScrollView;

	ApplicationBarMenuPanel(Context context)
	{
		this.mMainContent = new RelativeLayout(context);
		// Clickable so touches on the panel's empty area are consumed here instead of reaching
		// views beneath it.
		this.mMainContent.setClickable(true);

		FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lP.setMargins(0,0,0,PixelHelper.getPixels(context, 3));

		this.mItemsPanel = new LinearLayout(context);
		this.mItemsPanel.setOrientation(LinearLayout.VERTICAL);
		this.mItemsPanel.setLayoutParams(lP);

		RelativeLayout.LayoutParams mainLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mainLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// This 3 dp top margin plus the items panel's 3 dp bottom margin make up the extra 6 dp
		// added in show.
		mainLP.setMargins(0,PixelHelper.getPixels(context, 3),0, 0);

		this.mScrollView = new ScrollView(context);
		this.mScrollView.setLayoutParams(mainLP);
		this.mScrollView.addView(this.mItemsPanel);

		mMainContent.addView(mScrollView);
	}

	@Override
	public int getId()
	{
		return this.mMainContent.getId();
	}

	@Override
	public void setId(int value)
	{
		this.mMainContent.setId(value);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams lP)
	{
		this.mMainContent.setLayoutParams(lP);
	}

	@Override
	public void setVisibility(int value)
	{
		this.mMainContent.setVisibility(value);
	}

	@Override
	public void setEnabled(boolean value)
	{
		// Only the rows change state; the root and the scroll view are left as they are.
		for(int i=0;i<this.mItemsPanel.getChildCount();i++)
		{
			this.mItemsPanel.getChildAt(i).setEnabled(value);
		}
	}

	@Override
	public View getAsView()
	{
		return this.mMainContent;
	}

	@Override
    public int getChildCount()
    {
        return this.mItemsPanel.getChildCount();
    }

    void addItem(ApplicationBarMenuItem item)
    {
	    this.mItemsPanel.addView(item);
    }

	@Override
    public void removeViewAt(int index)
    {
        this.mItemsPanel.removeViewAt(index);
    }

    @Override
	public void removeView(IApplicationBarItem item)
    {
        // item must be an ApplicationBarMenuItem, otherwise the cast throws ClassCastException.
        this.mItemsPanel.removeView((ApplicationBarMenuItem) item);
    }

	@Override
    public void removeAllViews()
    {
        this.mItemsPanel.removeAllViews();
    }

	@Override
    public IApplicationBarItem getItem(String name)
    {
        // Linear search in display order; returns the first row whose tag equals name, or null
        // when no row matches.
        for(int i=0;i<this.mItemsPanel.getChildCount();i++)
        {
            if(this.mItemsPanel.getChildAt(i).getTag().equals(name))
            {
                return (IApplicationBarItem)this.mItemsPanel.getChildAt(i);
            }
        }
        return null;
    }

	@Override
    public void load(ViewGroup parent)
    {
        // Adds only when unattached, because addView throws if the view already has a parent; if
        // the root is attached elsewhere, nothing moves.
        if(this.mMainContent.getParent() == null)
        {
            parent.addView(this.mMainContent);
        }
    }

	@Override
    public void unload()
    {
        if(this.mMainContent.getParent() != null)
        {
            ((ViewGroup)this.mMainContent.getParent()).removeView(this.mMainContent);
        }
    }

	@Override
	public void setBackground(int background)
	{
		// The panel fill is a slightly shifted variant of the given colour, and each current row
		// gets its negative colour as the pressed background.
		this.mMainContent.setBackgroundColor(ColorHelper.changeSaturationMedium(background, -0.03f));

		for(int i=0;i<this.mItemsPanel.getChildCount();i++)
		{
			((IApplicationBarItem)this.mItemsPanel.getChildAt(i)).setPressedBackground(ColorHelper.getNegativeColor(background));
		}
	}

	@Override
	public void setForeground(int foreground)
	{
		for(int i=0;i<this.mItemsPanel.getChildCount();i++)
		{
			((IApplicationBarItem)this.mItemsPanel.getChildAt(i)).setForeground(foreground);
			((IApplicationBarItem)this.mItemsPanel.getChildAt(i)).setPressedForeground(ColorHelper.getNegativeColor(180, foreground));
		}
	}

	@Override
	public void show()
	{
		// With no rows, the panel neither resizes nor marks itself opened.
		if(this.mItemsPanel.getChildCount() == 0)
			return;

		// Resets the scroll position so each opening starts at the first row.
		this.mScrollView.scrollTo(0,0);

		LinearLayout.LayoutParams lLP = (LinearLayout.LayoutParams)this.mItemsPanel.getChildAt(0).getLayoutParams();

		// Row height in dp is the first row's margins plus the fixed row height; rows added
		// without margins give 0 + 42 + 0 = 42.
		int itemHeight = (lLP.bottomMargin + ApplicationBarMenuItem.height + lLP.topMargin);
		int mainHeight;

		// at most four items are visible at once, the rest scrolls
		if(this.mItemsPanel.getChildCount() > 4)
		{
			mainHeight = (itemHeight * 4);
		}
		else
		{
			mainHeight = (itemHeight * this.mItemsPanel.getChildCount());
		}

		// For example, six rows give 42 * 4 + 6 = 174 dp and three rows give 42 * 3 + 6 = 132 dp,
		// before conversion to pixels.
		mainHeight += 6;

		this.setMainHeight(PixelHelper.getPixels(mMainContent.getContext(),mainHeight));
		mIsOpened = true;
	}

	@Override
	public void hide()
	{
		this.setMainHeight(0);
		mIsOpened = false;
	}

	@Override
	public void setIsOpened(boolean isOpened)
	{
		// A request for the current state does nothing; an open request with no rows is ignored,
		// and the panel stays closed.
		if(this.mIsOpened == isOpened)
			return;

		if(isOpened && this.mItemsPanel.getChildCount() > 0)
		{
			this.show();
		}
		else if(!isOpened)
		{
			this.hide();
		}
	}

	@Override
	public boolean isOpened()
	{
		return this.mIsOpened;
	}

	private void setMainHeight(int h)
	{
		// Writes the height into the existing params and sets them back, so the change goes
		// through a new layout pass.
		this.mMainContent.getLayoutParams().height = h;
		this.mMainContent.setLayoutParams(this.mMainContent.getLayoutParams());
	}
}
