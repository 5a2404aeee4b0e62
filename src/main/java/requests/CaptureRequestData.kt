/*
 * An empty marker type for capture request data.
 */
package requests

class CaptureRequestData
