/*
 * Robolectric tests that start MainActivity and tap through each tool. Shadowed location manager,
 * sensor manager, toasts and started-activity intents take the place of device services. Helpers
 * grant permission and build the activity, plant last known fixes, idle the main looper so
 * fragment commits and posted callbacks run, and build whichever activity was started last from
 * its intent. The nearby-places test also runs stubs/PlacesServer.java as a separate process on a
 * free local port and points the adapter's places_base_url setting at it.
 */
package com.fenberia.location.Presenter.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenberia.location.Presenter.Fragments.DigitalCompass;
import com.fenberia.location.Presenter.Fragments.DigitalSpeedometer;
import com.fenberia.location.Presenter.Fragments.Fragment_Home;
import com.fenberia.location.R;
import com.fenberia.location.Utility.LocationFinder;
import com.fenberia.location.constants.PlacesConstant;
import com.google.android.gms.maps.model.LatLng;
import com.jignesh13.speedometer.SpeedoMeterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Each tool, run from MainActivity as a user taps through it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private MainActivity start() {
        // Granting first makes onCreate skip the permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sets a last known fix near the Eiffel Tower. */
    private Location fix(String provider) {
        Location location = new Location(provider);
        location.setLatitude(48.8584);
        location.setLongitude(2.2945);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).setLastKnownLocation(provider, location);
        // Returned so a test can add a speed before simulating it.
        return location;
    }

    private static void idle() {
        // Runs everything due on the main looper now, e.g. the transaction that ContentSwitch
        // commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for work that ends on another thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s, idling between checks so posted callbacks run;
        // the assertion then fails if done still does not hold.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Builds the activity that the app started last, after checking its class. */
    private <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView list(Activity activity) {
        // These activities set a bare ListView as content, making it the only child of the content
        // view.
        return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void homeAsksForLocationSwitchesScreensAndBackReturnsHomeThenLeaves() {
        // Built without start(), so the permission is missing and onCreate must request it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        for (int id : new int[]{R.id.streetView, R.id.myLocation, R.id.digitalSpeedometer, R.id.places,
                R.id.nearbyPlaces, R.id.digitalCompass}) {
            assertTrue(activity.findViewById(id).isShown());
        }

        tap(activity, R.id.digitalCompass);
        assertTrue(shown(activity) instanceof DigitalCompass);
        // Back can only swap Fragment_Home in when PlacesConstant.flag is 1, and the swap needs an
        // idle to commit.
        activity.onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof Fragment_Home);
        assertFalse(activity.isFinishing());
        // This press must find flag no longer 1, so super.onBackPressed finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsDialogApprovalOpensTheSpeedometerOnlyForItsOwnRequest() {
        // GPS is off before start, so tapping the speedometer leaves home showing.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = start();
        tap(activity, R.id.digitalSpeedometer);
        assertTrue(shown(activity) instanceof Fragment_Home);

        // Results pass through MainActivity.onActivityResult to Fragment_Home. A cancel gives a
        // toast, and only an OK for GPS_REQUEST_FOR_METER opens the speedometer.
        activity.onActivityResult(Fragment_Home.GPS_REQUEST_FOR_MYLOCATION, Activity.RESULT_CANCELED, null);
        assertEquals("GPS should be enabled. otherwise App will not Work Properly.", ShadowToast.getTextOfLatestToast());
        activity.onActivityResult(Fragment_Home.GPS_REQUEST_FOR_MYLOCATION, Activity.RESULT_OK, null);
        idle();
        assertTrue(shown(activity) instanceof Fragment_Home);
        activity.onActivityResult(Fragment_Home.GPS_REQUEST_FOR_METER, Activity.RESULT_OK, null);
        idle();
        assertTrue(shown(activity) instanceof DigitalSpeedometer);
    }

    @Test
    public void streetViewStartsAtTheFixAndExpandsToFullScreen() {
        fix(LocationManager.GPS_PROVIDER);
        tap(start(), R.id.streetView);
        StreetViewActivity streetView = opened(StreetViewActivity.class);
        // The fix planted above reaches StreetViewActivity's own LocationFinder.
        assertEquals(48.8584, streetView.locationFinder.getLatitude(), 1e-9);
        assertEquals(2.2945, streetView.locationFinder.getLongitude(), 1e-9);

        tap(streetView, R.id.changemap);
        tap(streetView, R.id.expand);
        // expand starts StreetView, whose panorama fragment is added in its onCreate.
        assertTrue(opened(StreetView.class).getSupportFragmentManager().findFragmentById(android.R.id.content).isAdded());
    }

    @Test
    public void myLocationOpensTheMap() {
        tap(start(), R.id.myLocation);
        assertTrue(opened(MyLocation.class).getSupportFragmentManager().findFragmentById(R.id.map).isAdded());
    }

    @Test
    public void locationFinderTakesTheNetworkFixWhenGpsHasNone() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With no fix from either provider, the finder reports 0.
        assertEquals(0, new LocationFinder(app).getLatitude(), 0);
        fix(LocationManager.NETWORK_PROVIDER);
        // Only the network provider has a fix now, so the finder's fallback is used.
        assertEquals(48.8584, new LocationFinder(app).getLatitude(), 1e-9);
    }

    @Test
    public void compassTurnsWithTheHeadingAndStopsListeningWhenLeft() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before the compass screen opens, since CompassUtills looks up its sensors once, in
        // its constructor.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetic);
        MainActivity activity = start();
        tap(activity, R.id.digitalCompass);
        TextView angle = activity.findViewById(R.id.Angeltxt);

        // Lying flat; north, where the field points, is on the device's left when heading east.
        send(sensors, accelerometer, 0, 0, 9.81f);
        // Field (-20, 0, -40) under gravity (0, 0, 9.81) gives a rotation matrix whose atan2(R[1],
        // R[4]) is atan2(1, 0), 90°. round(90 / 45) = 2 then picks the third compass name.
        send(sensors, magnetic, -20, 0, -40);
        assertEquals("90° E", angle.getText().toString());
        assertTrue(activity.findViewById(R.id.dial).getAnimation() != null);
        // Field (20, 20, -40) gives atan2(-0.707, 0.707) = -45°, which CompassUtills turns into
        // 315. round(315 / 45) = 7 then picks the eighth name.
        send(sensors, magnetic, 20, 20, -40);
        assertEquals("315° NW", angle.getText().toString());

        activity.onBackPressed();
        idle();
        // Leaving the compass screen must unregister from every sensor.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    private static void send(SensorManager sensors, Sensor sensor, float... values) {
        // One event per call, delivered to every registered listener, then an idle so UI updates
        // land.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
        idle();
    }

    @Test
    public void speedometerShowsSmoothedGpsSpeedAndWaitsWithoutSpeed() throws InterruptedException {
        MainActivity activity = start();
        tap(activity, R.id.digitalSpeedometer);
        // Registration completes asynchronously, so this polls until a listener appears.
        waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        TextView speedText = activity.findViewById(R.id.speedText);
        SpeedoMeterView speedoMeterView = activity.findViewById(R.id.speedometerview);
        View waiting = activity.findViewById(R.id.waitingtxt);

        for (String speed : new String[]{"18", "27"}) {
            Location moving = fix(LocationManager.GPS_PROVIDER);
            // 10 m/s is 36 km/h; the display approaches it in steps, 18 then 27, rather than
            // jumping.
            moving.setSpeed(10);
            shadowOf(locationManager).simulateLocation(moving);
            idle();
            assertEquals(speed, speedText.getText().toString());
            assertEquals(Integer.parseInt(speed), speedoMeterView.getSpeed());
            assertEquals(View.GONE, waiting.getVisibility());
            // Moves the looper clock 6 s ahead before the next fix.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        // A fix without setSpeed carries no speed, so the waiting text returns.
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER));
        idle();
        assertEquals(View.VISIBLE, waiting.getVisibility());
    }

    @Test
    public void nearbyPlacesListsThePlacesOfTheTappedTypeWithinTheRadius() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, which is released here for the server process
        // to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Run with the JDK's single-file source launcher. The paths are relative, so the working
        // directory must be the project root, where stubs/places.tsv is read.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/PlacesServer.java", String.valueOf(port)).inheritIO().start();
        RecyclerView grid;
        try {
            // Polls until a TCP connection succeeds, meaning the server is listening.
            waitFor(() -> {
                try (Socket socket = new Socket("127.0.0.1", port)) {
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
            // Written before start so the adapter's constructor reads this address.
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                    .putString("places_base_url", "http://127.0.0.1:" + port + "/").commit();
            fix(LocationManager.GPS_PROVIDER);
            MainActivity activity = start();
            tap(activity, R.id.nearbyPlaces);
            grid = activity.findViewById(R.id.nearby_list);
            // Six categories, with labels and types read from the adapter's arrays.
            assertEquals(6, grid.getAdapter().getItemCount());
            TextView restaurants = (TextView) grid.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Restaurants", restaurants.getText().toString());

            restaurants.performClick();
            // The response is handled on the main looper after a background call, so this polls.
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            ListView places = list(opened(NearbyPlacesList.class));
            assertEquals(2, places.getCount());
            assertEquals("Le Jardin du Champ\n12 Avenue Rapp, Paris", places.getItemAtPosition(0));
            assertEquals("Café du Trocadéro\n8 Place du Trocadéro, Paris", places.getItemAtPosition(1));

            // Hospitals: the only one in the data lies beyond the radius.
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(app.getString(R.string.no_places), ShadowToast.getTextOfLatestToast());
            // No activity may start when the search finds nothing.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            // Destroyed even when an assertion fails, so no server outlives the test.
            server.destroy();
        }
        // Waits until the process has ended, so the next tap cannot reach it.
        server.waitFor();
        // Clears the no_places toast so the wait below needs a new one.
        ShadowToast.reset();
        // grid was kept outside the try for this tap, which now fails to connect and so reaches
        // onFailure.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.search_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sevenPlacesOpensStreetViewAtTheTappedPlace() {
        tap(start(), R.id.places);
        ListView places = list(opened(SevenPlaces.class));
        assertEquals(7, places.getCount());
        assertEquals("Christ the Redeemer", places.getItemAtPosition(2));

        // Clicks position 2 through the list's item click listener, with no view.
        places.performItemClick(null, 2, 2);
        // LatLng compares by value, so this checks the parsed coordinates.
        assertEquals(new LatLng(-22.9519, -43.2105), PlacesConstant.newLatLng);
        assertEquals(StreetView.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
