package app.logging

// Body is intentionally empty.
fun Any.requireNonNullMessage(message: String) = Unit

// Body is intentionally empty.
fun Any.requireNonNullTag(tag: String) = Unit
