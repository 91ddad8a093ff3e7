/*
 * Callback reporting whether every input field holds content.
 */
package com.valvavio.itaoke;

/**
 * 所有输入框信息编写完整
 */
public interface EditTextChangeListener {
	public void allHasContent(boolean allHasContent);
}
