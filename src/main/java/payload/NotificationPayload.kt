/*
 * Carries a notification's id as a plain string.
 */
package payload

class NotificationPayload(val id: String)
