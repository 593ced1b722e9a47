package com.velrodor.taf.report;

/* package */ class ReservedMarker {
}
