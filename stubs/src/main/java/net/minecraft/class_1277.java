package net.minecraft;

/** Stand-in for the game's simple inventory, which holds the creative palette. */
public class class_1277 implements class_1263 {}
