/*
 * Holds the code under which setTorch reports torch status, 1 or 0, to the engine.
 */
package app.camera.capture;

public enum TorchParam {


    MSC_TORCH_STATUS(134217740);

    public final int code;

    private TorchParam(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
