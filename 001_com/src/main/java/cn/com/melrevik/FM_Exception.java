package cn.com.melrevik;

/**
 * A failure of the card-reader driver.
 */
public class FM_Exception extends Exception {

	private static final long serialVersionUID = 1L;

	public FM_Exception(String message) {
		super(message);
	}
}
