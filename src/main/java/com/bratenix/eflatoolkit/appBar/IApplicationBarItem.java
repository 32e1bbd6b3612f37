/*
 * Defines the operations the panel calls on a menu row; getTag has View's signature, so a View
 * subclass satisfies it, and the panel finds rows by tag.
 */
package com.bratenix.eflatoolkit.appBar;

import com.bratenix.eflatoolkit.buttons.Symbols;

public interface IApplicationBarItem
{
	void setText(String text);
	Symbols getSymbol();
	void setSymbol(Symbols symbol);
	void setForeground(int foreground);
	void setDisabledForeground(int disabledForeground);
	void setPressedBackground(int pressedBackground);
	void setPressedForeground(int pressedForeground);
	void setEnabled(boolean value);
	Object getTag();
}
