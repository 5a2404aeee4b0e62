// Stand-in for notifee's notification model.
package app.notifee.core.model

class NotificationModel(val id: String)
