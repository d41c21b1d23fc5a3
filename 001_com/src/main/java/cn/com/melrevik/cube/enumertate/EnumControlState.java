/*
 * Device control states, each carrying a numeric code; getEnumControlState maps a byte code back
 * to its constant, or null when none matches, e.g. 2 gives DevicePowerOn.
 */
package cn.com.melrevik.cube.enumertate;

/**
 * 用于标识 cube poket state
 */
public enum EnumControlState {

	DeviceInitial (1),
	DevicePowerOn(2),
	DevicePowerOff(3);
	
	private int value;
	
	private EnumControlState(int value){
		this.value = value;
	}
	public final int getValue() {
        return value;
    }
	public static EnumControlState getEnumControlState(byte value){
		EnumControlState states[] = EnumControlState.values();
		for (EnumControlState state : states) {
			if(state.getValue() == value)
				return state;
		}
		return null;
	}
	
}
