package dramevik.verify.sdk.terminal.client;

/**
 * <h1>API Version</h1>
 * <p>API Version of the request to be processed.</p>
 *
 * <h3><b>Possible Constants</b></h3>
 *<table>
 *    <tr>     <td> <b> V1 </b>  </td>  <td> API Version 1 </tr>
 *    <tr>     <td> <b> V2</b>   </td>  <td> API Version 2 </tr>
 *</table>
 *
 */
public enum  APIVersion  {
    /**
     * Reordering these constants changes ordinal() and values(), so new versions go at the end.
     */
    V1,
    V2,
}
