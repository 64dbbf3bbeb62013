package co.ix.analytics.braze

class BrazeModule
