/*
 * Single-method listener that the face map processor hands the face map bytes to.
 */
package kz.brireria.zoom

interface FaceMapCallback {
    fun onFaceMapReady(faceMap: ByteArray)
}
