-- The beacon product's description (HTML) for the help screen.
--@out
SELECT product_info FROM beacon_product ORDER BY seq LIMIT 1;
