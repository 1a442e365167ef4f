/*
 * Plain holder for a location lookup result: a success flag, coordinates, an error code and
 * message, and a detail string, all public fields printed together by toString.
 */
package common.support.location.bean;

public class Location {

    public boolean success;

    public double longitude;

    public double latitude;

    public int errorCode;

    public String errorInfo;

    public String locationDetail;

    @Override
    public String toString() {
        return "Location{" +
                "success=" + success +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", errorCode=" + errorCode +
                ", errorInfo='" + errorInfo + '\'' +
                ", locationDetail='" + locationDetail + '\'' +
                '}';
    }
}
