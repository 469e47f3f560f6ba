/*
 * Gives read and write access to an integer session counter.
 */
package dramevik.verify.sdk.versionmodel.base;

public interface ICoderDecoder {

    int getSessionCounter();

    void setSessionCounter(int cnt);
}
