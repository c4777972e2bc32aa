package com.calrilor.backend;

/**
 * Stand-in for the company's backend: one feature area (a group of endpoints). An area registers
 * its routes on the router and keeps its data in {@link State}; a new area is one class that
 * implements this and one entry in {@link BackendServer}'s list of areas.
 */
public interface Area {
    void register(Router router);
}
