// Stand-in for the old AdMob SDK's Ad: no ad network is here (see README).
package com.google.ads;

public interface Ad {
}
