package app.drawable

/**
 * An image request, as [ImageResult] and SuccessResult name it; they read none of its members.
 */
class ImageRequest
