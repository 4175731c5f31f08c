/*
 * Holds one profiling run as an ordered list of TimeMarker entries plus the run name, kept in
 * product. Every mutator drops null markers, and index-based calls follow ArrayList bounds rules.
 * equals compares the lists in order along with the product, and hashCode stays consistent with
 * it.
 */
package eu.dorridex.earth.profiling;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Pojo for common data beam.
 *
 */
public class ProfilingData implements Serializable {

    /**
     * timemarkers.
     */
    private ArrayList<TimeMarker> markers = new ArrayList<TimeMarker>();

    /**
     * Name of the current run.
     */
    private String product = null;

    /**
     * @return the markers
     */
    public TimeMarker[] getMarkers() {

        // Copies the list into a fresh array, so changing the returned array leaves this object's
        // markers unchanged; an empty list gives a zero-length array.
        return markers.toArray(new TimeMarker[] {});

    }

    /**
     * @param newMarkers
     *            the markers to set
     */
    public void setMarkers(final TimeMarker[] newMarkers) {

        // Replaces the whole list rather than appending; a null array leaves it empty and null
        // entries are skipped, so {a, null, b} stores two markers.
        markers = new ArrayList<TimeMarker>();
        if (newMarkers != null) {
            for (int i = 0; i < newMarkers.length; i++) {
                if (newMarkers[i] != null) {
                    markers.add(newMarkers[i]);
                }
            }
        }
    }

    /**
     * @param newMarkers
     *            the markers to set
     * @param pos
     *            Position
     */
    public void setMarkers(final TimeMarker newMarkers, final int pos) {

        // A null marker leaves the slot unchanged; pos must lie in 0..size-1 or ArrayList throws
        // IndexOutOfBoundsException, so this never grows the list.
        if (newMarkers != null) {
            markers.set(pos, newMarkers);
        }
    }

    /**
     * @param newMarkers
     *            the markers to set
     */
    public void addMarkers(final TimeMarker newMarkers) {

        if (newMarkers != null) {
            markers.add(newMarkers);
        }
    }

    /**
     * Get a markers.
     *
     * @param pos
     *            Index of markers
     * @return the markers
     */
    public TimeMarker getMarkers(final int pos) {

        return markers.get(pos);
    }

    /**
     * @param pos
     *            remove the markers
     */
    public void removeMarkers(final int pos) {

        // Later markers shift down by one index.
        markers.remove(pos);
    }

    /**
     * @return the product
     */
    public String getProduct() {

        return product;
    }

    /**
     * @param newProduct
     *            the product to set
     */
    public void setProduct(final String newProduct) {

        this.product = newProduct;
    }

    @Override
    public String toString() {

        // With markers a and b and product p this yields " Markers - a - b Product p"; a null
        // product prints as null.
        StringBuffer result = new StringBuffer();
        result.append(" Markers");
        for (int i = 0; i < markers.size(); i++) {
            result.append(" - " + markers.get(i) + "");
        }
        result.append(" Product ");
        result.append(product);
        return result.toString();
    }

    @Override
    public int hashCode() {

        // Sums the hashes, so marker order does not change the result while equals does compare
        // order; equal objects still hash alike because their lists and products match.
        int result = 0;
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i) != null) {
                result += markers.get(i).hashCode();
            }
        }
        if (product != null) {
            result += product.hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(final Object anObject) {

        boolean result = true;

        if (this == anObject) {
            result = true;
        } else if ((anObject == null) || !getClass().equals(anObject.getClass())) {
            result = false;
        } else {

            final ProfilingData other = (ProfilingData) anObject;
            // List equality is element by element and in order, using TimeMarker.equals.
            if (markers != null) {
                if (!markers.equals(other.markers)) {
                    result = false;
                }
            } else if (other.markers != null) {
                if (!other.markers.equals(markers)) {
                    result = false;
                }
            }
            if (product != null) {
                if (!product.equals(other.product)) {
                    result = false;
                }
            } else if (other.product != null) {
                if (!other.product.equals(product)) {
                    result = false;
                }
            }
        }
        return result;
    }

}
