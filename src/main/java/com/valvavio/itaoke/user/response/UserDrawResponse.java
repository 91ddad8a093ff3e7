/*
 * Holds a draw_status and draw_msg string pair with plain accessors. Both stay null until set, and
 * nothing checks their values.
 */
package com.valvavio.itaoke.user.response;

public class UserDrawResponse {

	private String draw_status;
    private String draw_msg;
    public String getDraw_status() {
		return draw_status;
	}
	public void setDraw_status(String draw_status) {
		this.draw_status = draw_status;
	}
	public String getDraw_msg() {
		return draw_msg;
	}
	public void setDraw_msg(String draw_msg) {
		this.draw_msg = draw_msg;
	}
	
	
   
}
