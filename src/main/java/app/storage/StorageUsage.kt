package app.storage

/**
 * The app's disk use by category, in bytes, with the number of files counted and the free and
 * total space of the volume (the name the settings pages use for StorageInfoLoader's result).
 */
typealias StorageUsage = app.voice2.StorageCategoryInfo
