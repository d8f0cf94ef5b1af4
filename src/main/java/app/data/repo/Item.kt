/*
 * Data class holding a token, a name and an asset path.
 */
package app.data.repo

data class Item(val token: String, val name: String, val assetPath: String)
