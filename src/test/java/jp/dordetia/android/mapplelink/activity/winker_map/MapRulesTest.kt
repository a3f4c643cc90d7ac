/*
 * Checks the offline map's coordinate conversion and spot search against the sample guide's spot
 * database. Before each test, setUp copies the guide into the app's directories, opens SpotDb on
 * the copied file and takes its map list. The conversion helper builds a Conversion from one map
 * row. The first test sends the four corners and the base centre through geoPointToPixel, and one
 * pixel back through convertLocalToGlobal2. The second test runs getSpotList from one point, with
 * and without a genre.
 */
package jp.dordetia.android.mapplelink.activity.winker_map

import android.graphics.Point
import android.graphics.PointF
import androidx.test.core.app.ApplicationProvider
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs

/** The offline map's rules on the sample guide: corners to pixels and back, nearest spots first. */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {
    private lateinit var spotDb: SpotDb
    private lateinit var maps: List<MapListVo>

    @Before
    fun setUp() {
        spotDb = SpotDb(ApplicationProvider.getApplicationContext(), SampleGuide.install(ApplicationProvider.getApplicationContext()))
        maps = spotDb.mapList
    }

    /** As MapsOfflineActivity.changeMap builds it: corners longitude first, base centre latitude first. */
    private fun conversion(m: MapListVo) = Conversion(
        PointD(m.p1Lon, m.p1Lat), PointD(m.p2Lon, m.p2Lat), PointD(m.p3Lon, m.p3Lat), PointD(m.p4Lon, m.p4Lat),
        PointD(m.getbCLat(), m.getbCLon()), m.width, m.height, true
    )

    /**
     * Allows one pixel either way on each axis, since expected positions use integer division. For
     * example, a width of 1001 expects x 500 while the exact centre is 500.5.
     */
    private fun assertNear(expected: Point, actual: Point) =
        assertTrue("$expected ~ $actual", abs(expected.x - actual.x) <= 1 && abs(expected.y - actual.y) <= 1)

    @Test
    fun mapCornersAreTheImageCornersAndPixelsGoBackToLatitudeLongitude() {
        val m = maps[0]
        val c = conversion(m)

        // The corners go clockwise from the top left: p1 to (0,0), p2 to the top right, p3 to the
        // bottom right, p4 to the bottom left.
        assertNear(Point(0, 0), c.geoPointToPixel(PointD(m.p1Lat, m.p1Lon)))
        assertNear(Point(m.width, 0), c.geoPointToPixel(PointD(m.p2Lat, m.p2Lon)))
        assertNear(Point(m.width, m.height), c.geoPointToPixel(PointD(m.p3Lat, m.p3Lon)))
        assertNear(Point(0, m.height), c.geoPointToPixel(PointD(m.p4Lat, m.p4Lon)))
        assertNear(Point(m.width / 2, m.height / 2), c.geoPointToPixel(PointD(m.getbCLat(), m.getbCLon())))
        // The answer's x is read as latitude and its y as longitude; the 1e-4 degree tolerance is
        // about 11 m of latitude.
        val centre = c.convertLocalToGlobal2(PointF(m.width / 2f, m.height / 2f))
        assertEquals(m.getbCLat(), centre.x.toDouble(), 1e-4)
        assertEquals(m.getbCLon(), centre.y.toDouble(), 1e-4)
    }

    @Test
    fun spotSearchGivesTheNearestFirstWithDistancesAndKeepsToTheGenre() {
        // From 浅草寺: スカイツリー 1.3 km, 銀座三越 5.6 km, 築地 6.0 km.
        val all = spotDb.getSpotList(35.714765, 139.796655, -1, false)
        // Genre -1 returns every spot, the start point's own spot first at distance 0, then by
        // rising distance in metres.
        assertEquals(listOf(13000001, 13000002, 13000004, 13000003), all.map { it.mgdCode })
        assertEquals(0, all[0].distance)
        assertTrue(all[1].distance in 1200..1500)

        // Genre 3 keeps two of the four spots, still nearest first.
        val food = spotDb.getSpotList(35.714765, 139.796655, 3, false)
        assertEquals(listOf(13000004, 13000003), food.map { it.mgdCode })
    }
}
