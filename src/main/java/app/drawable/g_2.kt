package app.drawable

/**
 * An image request, as [h_2] and SuccessResult name it; they read none of its members.
 */
class g_2
