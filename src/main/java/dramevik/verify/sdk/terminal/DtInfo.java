/*
 * Holds the device's two transport role flags, acting as client or as peripheral, together with
 * its DTMethods. The values are fixed at construction and exposed both as public final fields and
 * through getters.
 */
package dramevik.verify.sdk.terminal;

import dramevik.verify.sdk.devicengagement.model.DTMethods;

public final class DtInfo {

	public final boolean isMDLAsClient;
	public final boolean isMDLAsPeripheral;

	public final DTMethods dtMethods;

	public DtInfo(boolean isMDLAsClient, boolean isMDLAsPeripheral, DTMethods dtMethods) {
		this.isMDLAsClient = isMDLAsClient;
		this.isMDLAsPeripheral = isMDLAsPeripheral;
		this.dtMethods = dtMethods;
	}

	public final DTMethods getDtMethods() {
		return this.dtMethods;
	}

	public final boolean isMDLAsClient() {
		return this.isMDLAsClient;
	}

	public final boolean isMDLAsPeripheral() {
		return this.isMDLAsPeripheral;
	}
}
