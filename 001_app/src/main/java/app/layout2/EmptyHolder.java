package app.layout2;

/**
 * An EmptyHolder is a class without members.
 */
class EmptyHolder
{
}
