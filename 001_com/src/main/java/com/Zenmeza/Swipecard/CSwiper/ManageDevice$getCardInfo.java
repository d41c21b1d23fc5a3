package com.Zenmeza.Swipecard.CSwiper;

/**
 * 
 *	<h3>获取用户刷卡数据线程类</h3>
 * 
 *
 */
class ManageDevice$getCardInfo implements Runnable {
	final ManageDevice device;

	ManageDevice$getCardInfo(ManageDevice device) {
		this.device = device;
	}

	@Override
	public void run() {
		// First polls command 04 for the card number, then polls command 05 for swipe data.
		// Clearing ManageDevice.mBoolean anywhere ends both loops.
		int counter = 0;

		try {
			ManageDevice.mBoolean = true;

			boolean loopContinue = true;
			while (!Thread.interrupted() && loopContinue
					&& this.device.isPluged() && ManageDevice.mBoolean) {
				byte[] res = null;

				res = this.device.control.getCSwiper("04",this.device.TIME_OUT_NORMAL);

				if (ManageDevice.mBoolean && res == null) {
						
						ManageDevice.mBoolean = false;
						this.device.setEvent(12, 210000);
						
				} else if (ManageDevice.mBoolean && res[0] == (byte) 0x90) { // 读卡号成功
				
					// The reply is 0x90, then a length byte, then that many data bytes.
					byte[] number = new byte[res[1]];						//卡号
					System.arraycopy(res, 2, number, 0, number.length);
					String abcNumber = new String(number);
			
					
					this.device.setEvent(10, abcNumber);
		
					loopContinue = false;
				} else if (ManageDevice.mBoolean && res[0] == (byte) 0x00) { // 设备被占用
					
					ManageDevice.mBoolean = false;
					this.device.setEvent(12, 10100);
				}
			}

			//循环读取刷卡数据
			while (!Thread.interrupted() && this.device.isPluged()
					&& ManageDevice.mBoolean) {
				//卡刷数据
				byte[] res = this.device.control.getCSwiper("05",this.device.TIME_OUT_NORMAL);

				if (ManageDevice.mBoolean && res == null) {
					ManageDevice.mBoolean = false;
					this.device.setEvent(12, 20800);
				} else if (ManageDevice.mBoolean && res[0] == (byte) 0x90) { // 读卡成功
					
					byte[] ANSIdata = new byte[res[1]];
					
					System.arraycopy(res, 2, ANSIdata, 0, ANSIdata.length);
					
					this.device.setEvent(11, ANSIdata);
					
					ManageDevice.mBoolean = false;
				} else if (ManageDevice.mBoolean && res[0] == (byte) 0x00) { // 设备被占用

					this.device.setEvent(12, 10100);
					ManageDevice.mBoolean = false;
				}

				// Checked before the increment, so error 20900 fires after the 21st 05 poll
				// without data.
				if (ManageDevice.mBoolean && counter >= 20) {
					
					ManageDevice.mBoolean = false;
					this.device.setEvent(12, 20900);
					break;
				}

				counter++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			// Runs on every exit path, including exceptions.
			this.device.SwiperCardCancel();
			
		}

	}
}
